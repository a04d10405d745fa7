/*
 * Holds the child views of a details screen under a single ConstraintLayout root. These are text
 * views for name, address, phone, description and labels, images, plain divider views, a Group, a
 * FragmentContainerView, two RecyclerViews, two edit fields and a button. The one constructor
 * stores each argument in the field of the same name, and getRoot returns the root. There is no
 * variant, so each field always holds the view passed under its name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamEditText;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class DetailsBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final View divider;
    public final GothamTextView name;
    public final GothamTextView address;
    public final GothamTextView phone;
    public final ImageView avatar;

    public final View separator;
    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so changing
     * this changes several views at once.
     */
    public final Group group;
    public final FragmentContainerView fragmentContainer;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final View spacer;
    public final GothamTextView description;
    public final RecyclerView recycler;
    /**
     * Fully qualified, but the same RecyclerView class as recycler.
     */
    public final androidx.recyclerview.widget.RecyclerView secondaryList;
    public final ImageView infoIcon;
    public final View dividerTwo;
    public final View dividerThree;
    public final View bottomDivider;
    public final GothamEditText input;
    public final GothamTextView labelOne;
    public final GothamTextView labelTwo;
    public final GothamEditText inputTwo;
    public final GothamTextView labelThree;
    public final GothamButton button;

    /**
     * The parameter order differs from the field order: button comes right after recycler, and
     * secondaryList comes near the end. Callers must follow this order, because many neighbouring
     * parameters share a type and a swap would still compile.
     */
    public DetailsBinding(
            @NonNull ConstraintLayout root,
            @NonNull View divider,
            @NonNull GothamTextView name,
            @NonNull GothamTextView address,
            @NonNull GothamTextView phone,
            @NonNull ImageView avatar,
            @NonNull View separator,
            @NonNull Group group,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull View spacer,
            @NonNull GothamTextView description,
            @NonNull RecyclerView recycler,
            @NonNull GothamButton button,
            @NonNull ImageView infoIcon,
            @NonNull GothamEditText input,
            @NonNull View dividerTwo,
            @NonNull GothamTextView labelOne,
            @NonNull GothamTextView labelTwo,
            @NonNull GothamEditText inputTwo,
            @NonNull View dividerThree,
            @NonNull GothamTextView labelThree,
            @NonNull androidx.recyclerview.widget.RecyclerView secondaryList,
            @NonNull View bottomDivider
    ) {
        this.root = root;
        this.divider = divider;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.avatar = avatar;
        this.separator = separator;
        this.group = group;
        this.fragmentContainer = fragmentContainer;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.spacer = spacer;
        this.description = description;
        this.recycler = recycler;
        this.button = button;
        this.infoIcon = infoIcon;
        this.input = input;
        this.dividerTwo = dividerTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.inputTwo = inputTwo;
        this.dividerThree = dividerThree;
        this.labelThree = labelThree;
        this.secondaryList = secondaryList;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Always the ConstraintLayout given to the constructor.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
