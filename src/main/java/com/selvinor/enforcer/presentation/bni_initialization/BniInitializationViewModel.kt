package com.selvinor.enforcer.presentation.bni_initialization

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.factory.AppComponent
import app.ui.handlers.BniInitializationDataModel
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import dagger.hilt.EntryPoints

/**
 * The BNI PSAM initialization screen's state: the saved initializations (bni_initialization table)
 * and the married code of the last initialization. loadBniInitializations and saveInitialization
 * (app/ui/handlers) read and write through the use cases.
 */
class BniInitializationViewModel(application: Application) : AndroidViewModel(application) {
    private val database = EntryPoints.get(application, AppComponent::class.java)
        .database.get() as SelvinorEnforcerDatabase

    val getUseCase = BniInitializationUseCase(BniInitializationDataSource(database.bniDao))
    val insertUseCase = BniInitializationUseCase(BniInitializationDataSource(database.bniDao))

    val items = MutableLiveData<List<BniInitializationDataModel>>()
    val isEmpty = MutableLiveData<Boolean>()

    /** True when a save was asked for with no married code to save. */
    val bniValueMissing = MutableLiveData<Boolean>()

    /** The married code last saved. */
    val pendingValue = MutableLiveData<String?>()

    val errorMessage = MutableLiveData<String?>()

    /** The PSAM configuration to initialize with; its observer starts the initialization. */
    val paymentConfig = MutableLiveData<com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData>()
}
