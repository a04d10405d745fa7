package app.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;

/**
 * Binding of the vehicle-choice sheet (dialog_select_vehicle): the root, the confirm button and
 * the vehicle list, tagged with a caller-supplied kind like the other merged bindings.
 */
public final class DialogSelectVehicleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout first;
    @NonNull
    public final GothamButton second;
    @NonNull
    public final RecyclerView third;
    public final int kind;

    public DialogSelectVehicleBinding(@NonNull ConstraintLayout first, @NonNull GothamButton second,
            @NonNull RecyclerView third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @NonNull
    @Override
    public View getRoot() {
        return first;
    }
}
