/*
 * Holds one root and seven views for several screens with the same number of views; the fields are
 * declared as View or TextView so that each constructor can store different widget types in them.
 * $r8$classId records which constructor filled the fields, and callers must cast each field to the
 * type that constructor took. getRoot returns rootView for every id.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamEditText;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class FormLayoutBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final View listView;
    public final View titleView;
    public final View subtitleView;
    public final TextView hintView;
    public final View checkOne;
    public final View labelView;
    public final View checkTwo;

    /**
     * The caller supplies $r8$classId, and in this form checkOne, labelView and checkTwo must be
     * AppCompatTextViews.
     */
    public FormLayoutBinding(ConstraintLayout rootView, View listView, View titleView, View subtitleView, TextView hintView, AppCompatTextView checkOne, AppCompatTextView labelView, AppCompatTextView checkTwo, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.checkOne = checkOne;
        this.labelView = labelView;
        this.checkTwo = checkTwo;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same root, so no id needs special handling here.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            case 1:
                return this.rootView;
            case 2:
                return this.rootView;
            case 3:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * Sets $r8$classId to 3: listView holds a RecyclerView, checkTwo a SwipeRefreshLayout, and the
     * other five fields GothamTextViews.
     */
    public FormLayoutBinding(ConstraintLayout rootView, GothamTextView titleView, GothamTextView subtitleView, GothamTextView hintView, RecyclerView listView, GothamTextView checkOne, SwipeRefreshLayout checkTwo, GothamTextView labelView) {
        this.$r8$classId = 3;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.listView = listView;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.labelView = labelView;
    }

    /**
     * With $r8$classId 2 (the sign-in form), listView holds a GothamButton, subtitleView, hintView and
     * titleView edit texts, checkOne and checkTwo CheckBoxes, and labelView a text view.
     */
    public FormLayoutBinding(ConstraintLayout rootView, GothamButton listView, GothamEditText subtitleView, GothamEditText hintView, CheckBox checkOne, GothamTextView labelView, CheckBox checkTwo, GothamEditText titleView) {
        // The eight-argument constructors differ only in parameter types, so passing a
        // GothamButton, GothamEditTexts and CheckBoxes is what selects this one and id 2.
        this.$r8$classId = 2;
        this.rootView = rootView;
        this.listView = listView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.checkOne = checkOne;
        this.labelView = labelView;
        this.checkTwo = checkTwo;
        this.titleView = titleView;
    }

    /**
     * With $r8$classId 1 (the on-street extend form): labelView holds the vehicle line, listView and
     * checkTwo the minus and plus buttons, subtitleView the payment-details toggle and checkOne the
     * payment-details group it shows and hides.
     */
    public FormLayoutBinding(ConstraintLayout rootView, GothamTextView titleView, GothamTextView labelView, ImageView listView, ImageView subtitleView, Group checkOne, ImageView checkTwo, GothamTextView hintView) {
        // Selected by its ImageView and Group arguments; note that the second argument fills
        // titleView and the third labelView, while hintView takes the last one.
        this.$r8$classId = 1;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listView = listView;
        this.checkOne = checkOne;
        this.labelView = labelView;
        this.checkTwo = checkTwo;
        this.hintView = hintView;
    }
}
