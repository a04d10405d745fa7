package com.selvinor.enforcer.presentation.bni_initialization

/**
 * Reading or saving BNI initializations, through [dataSource].
 */
class BniInitializationUseCase(val dataSource: BniInitializationDataSource)
