package com.selvinor.enforcer.presentation.home.viewmodel

import com.selvinor.enforcer.util.Result

/**
 * What the home dashboard's net-sales request produced, as NetSalesViewModel publishes it in its
 * state: the home-screen load result that NetSalesCallback posts.
 */
typealias NetSalesState = Result<Any?>
