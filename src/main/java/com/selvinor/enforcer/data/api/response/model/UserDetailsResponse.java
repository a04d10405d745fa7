/*
 * Extends LocationV2Response with a user's id, name, unique code, ticket template and entry and
 * exit gates; the class has no setters, so these are read-only from outside.
 */
package com.selvinor.enforcer.data.api.response.model;

import com.selvinor.enforcer.data.api.response.LocationV2Response;
import com.selvinor.enforcer.data.model.TicketTemplate;

public final class UserDetailsResponse extends LocationV2Response {
    private int id;
    private final String name;
    private TicketTemplate ticketTemplate;
    private final String uniqueCode;
    private java.util.ArrayList<Gate> entryGate;
    private java.util.ArrayList<Gate> exitGate;

    /**
     * The only constructor fills the two final strings, so they start non-null; id starts at 0,
     * and the template and gate lists start null.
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

    /** The location's entry gates (null when the server sends none). */
    public final java.util.ArrayList<Gate> getEntryGate() {
        return this.entryGate;
    }

    /** The location's exit gates (null when the server sends none). */
    public final java.util.ArrayList<Gate> getExitGate() {
        return this.exitGate;
    }
}
