package com.selvinor.enforcer.data.db.database;

import java.util.List;

import app.parking.TicketEntity;

import model.Ticket;

public interface TicketDatabase {
    List<TicketEntity> findByStatus(String status);

    void save(Ticket ticket);

    void updateStatusByLocalId(String status, int localId);

    /**
     * The status to match comes first, then the status those tickets get.
     */
    void updateStatusByStatus(String oldStatus, String newStatus);
}
