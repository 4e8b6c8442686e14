/*
 * Builds a navigation item in code from an icon and a bold, uppercase, single-line label, joined
 * as a packed horizontal chain inside a ConstraintLayout. A collapsed item is collapsedSize wide,
 * shows a tinted icon and hides its label. An expanded item is expandedWidth wide and shows the
 * label at labelWidth. measureExpanded has to run before setInitialState or an animation reads
 * those widths. setInitialState applies a state directly, while setExpanded posts
 * ShowNavItemAnimation or HideNavItemAnimation, and only when the state changes.
 */
package com.zenrenia.locat.widget.navigation

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.common.HideNavItemAnimation
import app.ui.common.ShowNavItemAnimation
import com.zenrenia.locat.R
import java.util.Locale

/**
 * Navigation item view displayed in locat navigation.
 */
class LocatNavItemView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Text colour of the label, resolved lazily from the context's resources.
     */
    private val activeColor: Int by lazy {
        ContextCompat.getColor(context, R.color.primary)
    }

    /**
     * Tint for the icon while collapsed; the expanded state clears the tint so the drawable's own
     * colours show.
     */
    val inactiveColor: Int by lazy {
        ContextCompat.getColor(context, R.color.secondary)
    }

    val animDuration: Long = 300
    /**
     * Starts as the full display width in pixels from the system metrics, not the parent's width,
     * and keeps that value until measureExpanded replaces it.
     */
    var expandedWidth: Int = Resources.getSystem()
        .displayMetrics.widthPixels
    val collapsedSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.navigation_collapsed)
    }
    private val iconSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.navigation_item_size)
    }

    /**
     * The icon and label are declared above init, so both exist when init configures them and adds
     * them as children.
     */
    val icon: ImageView = ImageView(context)
    val label: TextView = TextView(context)

    /**
     * Width given to the label when expanded; it stays 0 until measureExpanded copies it from the
     * laid-out label.
     */
    var labelWidth: Int = 0
    /**
     * Tracks the requested state: setExpanded flips it before the animation is posted, not when
     * the animation finishes.
     */
    private var expanded: Boolean = false

    /**
     * Sets whether this navigation item is expanded.
     */
    fun setExpanded(expanded: Boolean) {
        // A call with the current state does nothing, so at most one animation is posted per
        // change.
        if (this.expanded != expanded) {
            this.expanded = expanded
            if (expanded) {
                // post queues the runnable on the view's message queue instead of running it
                // inside this call.
                post(ShowNavItemAnimation(this))
            } else {
                post(HideNavItemAnimation(this))
            }
        }
    }

    /**
     * Measures expanded width of the navigation item.
     */
    fun measureExpanded(parentWidth: Int, itemCount: Int) {
        // The other items stay collapsed, so this item takes the rest of the row; for example,
        // with parentWidth 1080, itemCount 4 and collapsedSize 168, the result is 1080 - 3 * 168 =
        // 576, and with itemCount 1 it is the whole parent width.
        expandedWidth = parentWidth - (itemCount - 1) * collapsedSize
        // label.width is the laid-out width: it is 0 before the first layout and after
        // setInitialState(false) has set the label width to 0, so call this while the label still
        // wraps its text.
        labelWidth = label.width
    }

    /**
     * Sets initial state of the navigation item depending on whether it is expanded.
     */
    fun setInitialState(expanded: Boolean) {
        if (expanded) {
            icon.drawable.setTintList(null)
            // Assigning layoutParams back, rather than only changing them in place, makes the view
            // request a new layout.
            layoutParams = layoutParams.apply { width = expandedWidth }
            label.apply {
                alpha = 1.0f
                layoutParams = layoutParams.apply { width = labelWidth }
            }
        } else {
            icon.drawable.setTint(inactiveColor)
            layoutParams = layoutParams.apply { width = collapsedSize }
            label.apply {
                alpha = 0.0f
                layoutParams = layoutParams.apply { width = 0 }
            }
        }
        // Only the flag changes and no animation runs, so a later setExpanded with the same value
        // is ignored.
        this.expanded = expanded
    }

    init {
        // The attributes are read into locals and then recycled, before any of the values are
        // used.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LocatNavItemView)
        val expandedDefault = attributes.getBoolean(R.styleable.LocatNavItemView_expanded, false)
        val iconRes = attributes.getResourceId(R.styleable.LocatNavItemView_icon, -1)
        val title = attributes.getString(R.styleable.LocatNavItemView_title) ?: ""
        attributes.recycle()

        val iconLayoutParams = LayoutParams(iconSize, iconSize)
        this.icon.apply {
            id = ViewCompat.generateViewId()
            layoutParams = iconLayoutParams
        }
        // mutate() gives this item its own drawable state, so tinting the icon does not change
        // other users of the same drawable resource.
        this.icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes)?.mutate())
        addView(this.icon)

        val labelLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        this.label.apply {
            id = ViewCompat.generateViewId()
            layoutParams = labelLayoutParams
            setSingleLine(true)
            setTextColor(activeColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            text = title.uppercase(Locale.getDefault())
        }
        addView(this.label)

        // Integer division truncates; for example, with collapsedSize 168 and iconSize 72, (168 -
        // 72) / 4 = 24, which gives a 72 px start margin before the icon and a 24 px gap before
        // the label.
        val defaultPadding = (collapsedSize - iconSize) / 4
        ConstraintSet().run {
            clone(this@LocatNavItemView)

            // Pinning the icon and label to both the top and bottom of the item centres each of
            // them vertically.
            connect(this@LocatNavItemView.icon.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
            connect(this@LocatNavItemView.icon.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
            connect(
                this@LocatNavItemView.icon.id, ConstraintSet.START, id, ConstraintSet.START,
                defaultPadding * 3
            )
            connect(
                this@LocatNavItemView.icon.id,
                ConstraintSet.END,
                this@LocatNavItemView.label.id,
                ConstraintSet.START,
                defaultPadding
            )

            connect(this@LocatNavItemView.label.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
            connect(
                this@LocatNavItemView.label.id,
                ConstraintSet.BOTTOM,
                id,
                ConstraintSet.BOTTOM,
                0
            )
            connect(
                this@LocatNavItemView.label.id,
                ConstraintSet.START,
                this@LocatNavItemView.icon.id,
                ConstraintSet.END,
                0
            )
            connect(this@LocatNavItemView.label.id, ConstraintSet.END, id, ConstraintSet.END, 0)

            // The packed chain keeps the icon and label side by side; when the label has width 0
            // and alpha 0, the pair shrinks to the icon and its margins.
            createHorizontalChain(
                id,
                ConstraintSet.LEFT,
                id,
                ConstraintSet.RIGHT,
                intArrayOf(this@LocatNavItemView.icon.id, this@LocatNavItemView.label.id),
                null,
                ConstraintSet.CHAIN_PACKED
            )
            applyTo(this@LocatNavItemView)
        }
        // applyTo has already written the constraints into the children's layout params, and
        // clearing the stored set leaves those params as the only source.
        setConstraintSet(null)

        // Only the flag takes the XML default; widths, tint and label alpha stay as built until
        // setInitialState runs. setExpanded with the same value would do nothing.
        expanded = expandedDefault
    }

}
