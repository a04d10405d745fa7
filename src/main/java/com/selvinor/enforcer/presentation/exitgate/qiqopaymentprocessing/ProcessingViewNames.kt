package com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing

import app.binding.DualButtonGroupBinding
import com.selvinor.enforcer.util.font.GothamButton

// The processing screen's two buttons in DualButtonGroupBinding: the retry button (which also
// shows the countdown) and the home button.
val DualButtonGroupBinding.secondButton: GothamButton get() = messageView
val DualButtonGroupBinding.firstButton: GothamButton get() = secondaryButton
