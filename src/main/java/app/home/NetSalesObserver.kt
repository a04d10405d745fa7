package app.home

import androidx.lifecycle.Observer
import com.selvinor.enforcer.util.SuccessResult
import java.text.DecimalFormat

/**
 * The dashboard's net-sales state (NetSalesViewModel.state): a loaded amount is shown in the net sales
 * text in the form of the earnings summary ("IDR 11,000"); loading and failures leave the text as it is.
 */
internal class NetSalesObserver(private val owner: HomeFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value is SuccessResult<*>) {
            owner.binding.netSalesText.text = "IDR " + DecimalFormat("#,###").format((value.data as Number?) ?: 0)
        }
    }
}
