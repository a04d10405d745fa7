package com.selvinor.enforcer.data.db.database;

import java.util.List;

import app.parking.TicketEntity;

import model.Ticket;

public interface TicketDatabase {
    List<TicketEntity> findByStatus(String status);

    void save(Ticket ticket);

    void updateStatusByLocalId(String status, int localId);

    /**
     * The new status comes first, then the current status to match.
     */
    void updateStatusByStatus(String newStatus, String currentStatus);
}
