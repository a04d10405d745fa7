/*
 * Holds the views of a summary screen under a ConstraintLayout root: thirteen Gotham text views
 * such as plate, zone, duration, price, amount and status, two images, an action button and a
 * RecyclerView list. The single constructor stores each argument in the field of the same name,
 * and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class SummaryBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final GothamTextView title;
    public final GothamTextView subtitle;
    public final GothamTextView label;
    public final GothamTextView date;
    public final GothamTextView plate;
    public final GothamTextView zone;
    public final GothamTextView duration;
    public final GothamTextView price;
    public final GothamTextView amount;
    public final GothamTextView status;
    public final GothamTextView header;
    public final GothamTextView footer;
    public final GothamTextView note;
    public final ImageView icon;
    public final ImageView badge;
    public final GothamButton actionButton;
    public final RecyclerView list;

    /**
     * The parameter order differs from the field order: icon and actionButton follow amount, note
     * comes before header, and badge comes last after list. Callers must follow this order,
     * because many neighbouring parameters share a type.
     */
    public SummaryBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView title,
            @NonNull GothamTextView subtitle,
            @NonNull GothamTextView label,
            @NonNull GothamTextView date,
            @NonNull GothamTextView plate,
            @NonNull GothamTextView zone,
            @NonNull GothamTextView duration,
            @NonNull GothamTextView price,
            @NonNull GothamTextView amount,
            @NonNull ImageView icon,
            @NonNull GothamButton actionButton,
            @NonNull GothamTextView status,
            @NonNull GothamTextView note,
            @NonNull GothamTextView header,
            @NonNull GothamTextView footer,
            @NonNull RecyclerView list,
            @NonNull ImageView badge
    ) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.date = date;
        this.plate = plate;
        this.zone = zone;
        this.duration = duration;
        this.price = price;
        this.amount = amount;
        this.icon = icon;
        this.actionButton = actionButton;
        this.status = status;
        this.note = note;
        this.header = header;
        this.footer = footer;
        this.list = list;
        this.badge = badge;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Always the ConstraintLayout given to the constructor.
        return root;
    }
}
