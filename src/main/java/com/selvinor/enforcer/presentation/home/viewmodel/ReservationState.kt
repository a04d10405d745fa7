package com.selvinor.enforcer.presentation.home.viewmodel

/**
 * What the home dashboard's newest-reservations request produced: the server's response, or an error
 * message (empty when the request failed or gave nothing).
 */
sealed class ReservationState {
    data class DataState(val data: Any) : ReservationState()
    data class ErrorState(val message: String) : ReservationState()
}
