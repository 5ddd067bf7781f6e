/*
 * Lays out one month as a grid of cells, with blank leading cells so that day 1 falls under its
 * weekday in weeks that start on Monday. The constructor uses a Calendar to work out the blank
 * count and the month length. It keeps only the day numbers of the given dates that fall in this
 * month and year. Binding turns each position into a day number and marks today. Only the kept
 * days turn white and clickable, and a tap on one reports a Date through onDateSelected.
 */
package com.norvovex.nwsty.view.ui.calendar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction
import java.util.Calendar

class DayAdapter(
    private val context: Context,
    dates: List<Date>,
    private val month: Int,
    private val year: Int,
    private val onDateSelected: ((Date) -> Unit)?) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {
    private val daysInMonth: Int
    private val selectedDays = HashSet<Int>()
    private val todayDay: Int
    private val todayMonth: Int
    private val todayYear: Int
    private var firstDayOffset = 0

    init {
        // Duplicate dates collapse in the set, and month is treated as 1-based, as the +1 and -1
        // conversions around Calendar below show.
        dates.forEach { if (it.year == year && it.month == month) selectedDays.add(it.day) }
        val today = Calendar.getInstance()
        todayDay = today.get(Calendar.DAY_OF_MONTH)
        todayMonth = today.get(Calendar.MONTH) + 1
        todayYear = today.get(Calendar.YEAR)
        // Must run after today's fields are read, because it moves the same Calendar to day 1 of
        // the shown month; Calendar months are 0-based, hence month - 1.
        today.set(year, month - 1, 1)
        // Empty cells before the first day, with weeks starting on Monday
        when (today.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> firstDayOffset = 6
            Calendar.MONDAY -> firstDayOffset = 0
            Calendar.TUESDAY -> firstDayOffset = 1
            Calendar.WEDNESDAY -> firstDayOffset = 2
            Calendar.THURSDAY -> firstDayOffset = 3
            Calendar.FRIDAY -> firstDayOffset = 4
            Calendar.SATURDAY -> firstDayOffset = 5
        }
        // Month length read after the move, so a 29-day February yields 29 cells of days.
        daysInMonth = today.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText = itemView.findViewById<TextView>(R.id.day)
        val todayMarker = itemView.findViewById<View>(R.id.today)
    }

    companion object {
        private val defaultTextColor = Color.parseColor("#4C4C4C")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_day, parent, false)
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // Example: a 31-day month starting on Wednesday has offset 2, so positions 0 and 1 give
        // days -1 and 0, shown blank, position 2 gives day 1, and the count is 33.
        val dayOfMonth = position - firstDayOffset + 1
        holder.dayText.typeface = context.getTextFont()
        if (dayOfMonth == todayDay && month == todayMonth && year == todayYear) {
            holder.todayMarker.visibility = View.VISIBLE
        } else {
            // Both branches set visibility, and the click listener is cleared below, because
            // recycled holders keep the state of their previous cell.
            holder.todayMarker.visibility = View.GONE
        }
        if (dayOfMonth > 0) {
            holder.dayText.text = dayOfMonth.toString()
        } else {
            holder.dayText.text = " "
        }
        if (selectedDays.contains(dayOfMonth)) {
            holder.dayText.setTextColor(Color.WHITE)
            holder.dayText.setOnClickAction { onDateSelected?.invoke(Date(year = year, month = month, day = dayOfMonth)) }
        } else {
            holder.dayText.setTextColor(defaultTextColor)
            holder.dayText.setOnClickListener(null)
        }
    }

    override fun getItemCount() = daysInMonth + firstDayOffset

}
