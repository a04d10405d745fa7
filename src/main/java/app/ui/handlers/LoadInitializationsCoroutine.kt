/*
 * Reads every stored initialization and publishes whether there are none. It then publishes the
 * rows mapped to their code and creation time, or an empty list when there are none.
 */
package app.ui.handlers

import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationViewModel

suspend fun loadBniInitializations(viewModel: BniInitializationViewModel) {
    val list = viewModel.getUseCase.dataSource.getAll()
    val empty = list.isEmpty()
    viewModel.isEmpty.value = empty
    val items = viewModel.items
    if (!empty) {
        items.value = list.map { BniInitializationDataModel(it.marriedCode, it.createdAt) }
    } else {
        items.value = emptyList<BniInitializationDataModel>()
    }
}
