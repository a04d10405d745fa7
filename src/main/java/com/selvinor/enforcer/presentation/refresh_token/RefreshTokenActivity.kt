/*
 * Shows a screen where the user types text and submits it to re-run sign-in, then closes once the
 * view model reports an outcome. The tap launches the call in the view model's coroutine scope.
 * Three observers react to the view model's events: success sets the result code and finishes, an
 * error shows a toast and finishes, and the loading flag disables the submit button while a
 * request runs.
 */
package com.selvinor.enforcer.presentation.refresh_token

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.refresh.input
import app.refresh.signIn
import kotlinx.coroutines.launch
import app.refresh.ActivityViewModelFactoryProvider
import app.refresh.BaseActivity
import com.selvinor.enforcer.databinding.ActivityRefreshTokenBinding

class RefreshTokenActivity : BaseActivity() {

    lateinit var binding: ActivityRefreshTokenBinding

    internal val viewModel: RefreshTokenViewModel by viewModels(factoryProducer = ActivityViewModelFactoryProvider(this))

    companion object{
        // Result code returned to the caller on success; 0 is the same value as
        // Activity.RESULT_CANCELED.
        const val INITIAL_STATE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRefreshTokenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.btnSubmit.setOnClickListener {
            // Signs the stored officer in again with the typed password (isAuthorizable: false)
            viewModel.viewModelScope.launch { viewModel.signIn(binding.input.text.toString()) }
        }

        viewModel.refreshResult.observe(this) {
            setResult(INITIAL_STATE)
            finish()
        }

        // An error also closes the screen, so retrying means opening it again.
        viewModel.refreshError.observe(this) { errorMessage ->
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
            finish()
        }

        viewModel.refreshLoading.observe(this) { isLoading ->
            binding.btnSubmit.isEnabled = !isLoading
        }
    }
}
