package com.selvinor.enforcer.data.api.response.model;

import com.selvinor.enforcer.data.api.response.LocationV2Response;
import com.selvinor.enforcer.data.model.TicketTemplate;

public final class UserDetailsResponse extends LocationV2Response {
    private int id;
    private final String name;
    private TicketTemplate ticketTemplate;
    private final String uniqueCode;

    /**
     * name and uniqueCode start as empty strings, not null. id starts at 0 and ticketTemplate at
     * null.
     */
    public UserDetailsResponse() {
        this.uniqueCode = "";
        this.name = "";
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final TicketTemplate getTicketTemplate() {
        return this.ticketTemplate;
    }

    public final String getUniqueCode() {
        return this.uniqueCode;
    }
}
