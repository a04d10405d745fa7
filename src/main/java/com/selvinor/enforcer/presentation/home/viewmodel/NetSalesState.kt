package com.selvinor.enforcer.presentation.home.viewmodel

/**
 * What the home dashboard's net-sales request produced, as NetSalesViewModel publishes it in its state.
 */
sealed class NetSalesState
