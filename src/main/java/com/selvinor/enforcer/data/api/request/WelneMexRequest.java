/*
 * Mutable paging parameters, a page number and a page size; the constructor takes page first, and
 * nothing checks either range.
 */
package com.selvinor.enforcer.data.api.request;

public final class WelneMexRequest {

	private int page;
	private int perPage;

	public WelneMexRequest(int page, int perPage) {
		this.page = page;
		this.perPage = perPage;
	}

	public final int getPage() {
		return page;
	}

	public final int getPerPage() {
		return perPage;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setPerPage(int perPage) {
		this.perPage = perPage;
	}
}
