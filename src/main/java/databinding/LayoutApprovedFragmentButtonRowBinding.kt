package databinding

/** The payment-approved screen's binding is the first variant of ButtonRowBinding2. */
typealias LayoutApprovedFragmentButtonRowBinding = app.binding.ButtonRowBinding2
