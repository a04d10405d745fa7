package com.selvinor.enforcer.presentation.home.viewmodel

import com.selvinor.enforcer.util.Result

/**
 * What the home dashboard's newest-reservations request produced: the home-screen load result that
 * ReservationCallback posts.
 */
typealias ReservationState = Result<Any?>
