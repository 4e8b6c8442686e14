/*
 * Builds one row of a settings screen as a RelativeLayout that inflates its own child views and
 * configures them from XML attributes. init reads the item type, position, label, value, range
 * limits and an optional text format, then shows only the views that type needs: a switch for
 * Toggle, an icon for Navigation, and a one-pin or two-pin range bar for Slider or Ranger. Ranger
 * rows write the chosen age range into ApiService.me when a drag ends and ask the settings view
 * model to save it. The position setter sets the top, divider and bottom visibility for grouped
 * rows.
 */
package com.zenrenia.locat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenrenia.locat.ui.settings.AgeRangeListener
import app.ui.PopupCallback
import com.appyvet.materialrangebar.RangeBar
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.setup.SettingsActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.Locale

class LocatSettingItem : RelativeLayout {

    lateinit var labelView: TextView
    lateinit var valueView: TextView
    lateinit var switchView: SwitchMaterial
    lateinit var iconView: ImageView
    lateinit var rangeBar: RangeBar
    lateinit var itemDivider: View
    lateinit var itemTop: View
    lateinit var itemBottom: View

    enum class ItemType(val type: Int) {
        Info(0),
        Navigation(1),
        Action(2),
        Toggle(3),
        Slider(4),
        Ranger(5);

        companion object {
            /**
             * Any number not in the table, including a missing attribute, falls back to
             * Navigation.
             */
            fun fromType(type: Int): ItemType = values().firstOrNull { it.type == type }
                ?: Navigation
        }
    }

    enum class ItemPosition(val position: Int) {
        Island(0),
        Top(1),
        Middle(2),
        Bottom(3);

        companion object {
            /**
             * Unknown numbers fall back to Island, a standalone row with both top and bottom
             * shown.
             */
            fun fromPosition(position: Int): ItemPosition = values().firstOrNull { it.position == position }
                ?: Island
        }
    }

    /**
     * The initializer stores the field without running the setter, so the lateinit views are not
     * touched before init runs; every later assignment needs itemTop, itemDivider and itemBottom
     * to be found already.
     */
    var position = ItemPosition.Island
        set(value) {
            field = value
            when (field) {
                ItemPosition.Top -> {
                    itemTop.visibility = View.VISIBLE
                    itemDivider.visibility = View.VISIBLE
                    // The first row of a group shows its top and a divider below it, but no
                    // bottom; Middle keeps only the divider and Bottom only the bottom.
                    itemBottom.visibility = View.INVISIBLE
                }
                ItemPosition.Middle -> {
                    itemTop.visibility = View.INVISIBLE
                    itemDivider.visibility = View.VISIBLE
                    itemBottom.visibility = View.INVISIBLE
                }
                ItemPosition.Bottom -> {
                    itemTop.visibility = View.INVISIBLE
                    itemDivider.visibility = View.INVISIBLE
                    itemBottom.visibility = View.VISIBLE
                }
                ItemPosition.Island -> {
                    itemTop.visibility = View.VISIBLE
                    itemDivider.visibility = View.INVISIBLE
                    itemBottom.visibility = View.VISIBLE
                }
            }
        }

    var value = ""
        set(value) {
            // The init parameter named value is a local, so this setter does not run during
            // construction; valueView is filled directly there.
            field = value
            valueView.text = value
        }

    private var switchListener_: CompoundButton.OnCheckedChangeListener? = null
    var rangeBarListener: PopupCallback? = null

    // the setter keeps the listener and forwards it to the switch
    var switchListener: CompoundButton.OnCheckedChangeListener?
        get() = switchListener_
        set(value) {
            switchListener_ = value
            // Setting isChecked on the switch calls this listener whenever the checked state
            // changes, so assigning switchValue after a listener is set also triggers it.
            switchView.setOnCheckedChangeListener(value)
        }

    var switchValue: Boolean
        get() = switchView.isChecked
        set(value) {
            switchView.isChecked = value
        }


    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    fun init(context: Context, attributeSet: AttributeSet?) {
        // preferences
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.LocatSettingItem)
        val type = ItemType.fromType(attributes.getInt(R.styleable.LocatSettingItem_type, ItemType.Navigation.type))
        val position = ItemPosition.fromPosition(attributes.getInt(R.styleable.LocatSettingItem_position, ItemPosition.Island.position))
        val label = attributes.getString(R.styleable.LocatSettingItem_label) ?: ""
        val value = attributes.getString(R.styleable.LocatSettingItem_value) ?: ""
        val min = attributes.getFloat(R.styleable.LocatSettingItem_rangeMin, 1F)
        val max = attributes.getFloat(R.styleable.LocatSettingItem_rangeMax, 10F)
        val rangeDefault = attributes.getFloat(R.styleable.LocatSettingItem_rangeDefault, 5F)
        // -1 marks that no textFormat attribute was given, and every later format call is skipped
        // in that case.
        val translationFormat = attributes.getResourceId(R.styleable.LocatSettingItem_textFormat, -1)
        // The typed array must be recycled only after all values are read, which is why everything
        // is copied into locals first.
        attributes.recycle()

        // layout inflation
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot false and then calling addView puts the inflated layout
        // inside this row as its only child.
        val layout = inflater.inflate(R.layout.locat_setting_item, this, false)
        addView(layout)

        // initialization
        labelView = layout.findViewById(R.id.setting_item_label)
        // Capitalizes each space-separated word, so "show my age" becomes "Show My Age"; an empty
        // label gives an empty list and stays empty. Words must be separated by single spaces,
        // since an empty inner word makes substring(0, 1) throw.
        labelView.text = label.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.joinToString("") { word -> "${ word.substring(0, 1).uppercase(Locale.getDefault()) }${ word.substring(1) } " }.trim()
        valueView = layout.findViewById(R.id.setting_item_value)
        valueView.text = value

        switchView = layout.findViewById(R.id.setting_item_switch)
        // INVISIBLE rather than GONE keeps the switch's space in the layout for every type.
        switchView.visibility = if (type == ItemType.Toggle) View.VISIBLE else View.INVISIBLE

        iconView = layout.findViewById(R.id.setting_item_icon)
        iconView.visibility = if (type == ItemType.Navigation) View.VISIBLE else View.INVISIBLE

        rangeBar = layout.findViewById(R.id.setting_item_range_bar)
        when (type) {
            ItemType.Slider -> {
                rangeBar.visibility = View.VISIBLE
                // Passing false gives a single-pin seek bar, so only the right pin carries a
                // value.
                rangeBar.setRangeBarEnabled(false)
                rangeBar.tickEnd            = max
                rangeBar.tickStart          = min
                rangeBar.setSeekPinByValue  (rangeDefault)

                rangeBar.setOnRangeBarChangeListener(object: RangeBar.OnRangeBarChangeListener {
                    override fun onRangeChangeListener(
                        rangeBar: RangeBar?,
                        leftPinIndex: Int,
                        rightPinIndex: Int,
                        leftPinValue: String?,
                        rightPinValue: String?
                    ) {
                        if (translationFormat != -1) {
                            // With a format such as "%1$s km", moving the pin to 7 shows "7 km".
                            valueView.text = context.getString(translationFormat, rightPinValue)
                        }
                    }

                    override fun onTouchEnded(rangeBar: RangeBar?) {
                        rangeBarListener?.let {
                            rangeBar?.rightPinValue?.toInt()
                        }
                    }

                    override fun onTouchStarted(rangeBar: RangeBar?) {}

                })

                if (translationFormat != -1) {
                    // Fills valueView once at start, because the listener only fires on later
                    // changes.
                    valueView.text = context.getString(translationFormat, rangeBar.rightPinValue)
                }
            }
            ItemType.Ranger -> {
                rangeBar.visibility = View.VISIBLE
                // Passing true gives two pins, the lower and upper ends of the range.
                rangeBar.setRangeBarEnabled(true)
                rangeBar.tickEnd            = max
                rangeBar.tickStart          = min
                // The pins start at fixed values 18 and 36, not at rangeDefault.
                rangeBar.setRangePinsByValue(18F, 36F)

                rangeBar.setOnRangeBarChangeListener(object: RangeBar.OnRangeBarChangeListener {
                    override fun onRangeChangeListener(
                        rangeBar: RangeBar?,
                        leftPinIndex: Int,
                        rightPinIndex: Int,
                        leftPinValue: String?,
                        rightPinValue: String?
                    ) {
                        if (translationFormat != -1) {
                            // Both pin strings fill the format in order, for example "%1$s-%2$s"
                            // shows "18-36".
                            valueView.text = context.getString(translationFormat, leftPinValue, rightPinValue)
                        }
                    }

                    override fun onTouchEnded(rangeBar: RangeBar?) {
                        rangeBarListener?.let {
                            // A null bar gives -1 for both ends.
                            val left = rangeBar?.leftPinValue?.toInt() ?: -1
                            val right = rangeBar?.rightPinValue?.toInt() ?: -1
                            // For a Ranger item the listener must be an AgeRangeListener; any other
                            // PopupCallback throws ClassCastException here.
                            val holder = it as AgeRangeListener

                            // Writes and saves only when the range has changed. If the stored
                            // range is 18 to 36 and the user drags to 20 to 36, both fields are
                            // updated and updateUserOptions runs once; dropping the pins back on
                            // 18 and 36 does nothing.
                            if (ApiService.me.optionAgeStart != left || ApiService.me.optionAgeEnd != right) {
                                ApiService.me.optionAgeStart = left
                                ApiService.me.optionAgeEnd = right

                                SettingsActivity.viewModelOf(holder.activity).updateUserOptions()
                            }
                        }
                    }

                    override fun onTouchStarted(rangeBar: RangeBar?) {}

                })

                if (translationFormat != -1) {
                    valueView.text = context.getString(translationFormat, rangeBar.leftPinValue, rangeBar.rightPinValue)
                }
            }
            else -> {
                // GONE removes the bar from layout entirely, unlike the switch and icon, which
                // only hide.
                rangeBar.visibility = View.GONE
            }
        }

        // These three must be found before the position assignment below, whose setter uses them.
        itemDivider     = layout.findViewById(R.id.setting_item_divider)
        itemTop         = layout.findViewById(R.id.setting_item_top)
        itemBottom      = layout.findViewById(R.id.setting_item_bottom)

        labelView.gravity = when (type) {
            // Action rows center their label, while all others only center it vertically.
            ItemType.Action -> Gravity.CENTER
            else -> Gravity.CENTER_VERTICAL
        }

        // this is needed because the local position shadows the property; assigning through the
        // setter applies the matching visibility.
        this.position   = position
    }

    /**
     * Moves both pins of a Ranger bar; any exception from the bar is printed and swallowed so the
     * caller keeps running.
     */
    fun setRangeValues(min: Int, max: Int) {
        try {
            rangeBar.setRangePinsByValue(min.toFloat(), max.toFloat())
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Moves the single pin of a Slider bar, with exceptions printed and swallowed the same way.
     */
    fun setSliderValue(value: Int) {
        try {
            rangeBar.setSeekPinByValue(value.toFloat())
        } catch (e: Exception) { e.printStackTrace() }
    }
}
