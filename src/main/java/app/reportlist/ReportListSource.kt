package app.reportlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model.BookingSummary
import app.report.helpers.ReportRequestHelper
import payment.resolve.ReportItem as ListedReport
import result.Failure
import result.Success

/**
 * Pages of the officer's reports between [startDate] and [endDate] whose plate, category or details
 * hold [query] (all of them when it is null), newest first, as report rows; pages count from 1.
 */
class ReportListSource(
    private val useCase: ReportRequestHelper,
    private val query: String?,
    private val startDate: String,
    private val endDate: String,
) : PagingSource<Int, ReportListRow>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReportListRow> {
        val page = params.key ?: 1
        // fetchReports hands its third argument on as the search, the fourth as the start date and
        // the fifth as the end date. Page numbers count pages of the list's page size, so each asks
        // for 10 reports (Paging's first load would ask for three pages' worth).
        return when (val result = useCase.fetchReports(page, 10, query.orEmpty(), startDate, endDate)) {
            is Success -> {
                val reports = (result.value as List<*>).map { it as ListedReport }
                LoadResult.Page(
                    data = reports.map { ReportItem(BookingSummary(it.id, it.plate, it.date)) },
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (reports.isEmpty()) null else page + 1,
                )
            }
            is Failure -> LoadResult.Error(Exception(result.reason?.toString()))
            else -> LoadResult.Error(IllegalStateException("Unexpected answer: $result"))
        }
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, ReportListRow>): Int? = null
}
