package shared

import app.util.toQuickBookItem
import com.selvinor.enforcer.quickbook.data.dto.QuickBookDto

/** The quick-book row of a fetched entry. */
fun QuickBookDto.toQuickBook() = toQuickBookItem()
