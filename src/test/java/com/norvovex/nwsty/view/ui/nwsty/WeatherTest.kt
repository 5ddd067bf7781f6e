/*
 * Checks the main screen's weather label and the unit that PreferencesStorage keeps for it. Each
 * test sets the JVM-wide default Locale, and @After restores the saved one so later tests are not
 * affected. Positions are passed through MainScreen.open(at = ...). The label's text is read only
 * once it is non-empty, and each unit change is checked both on screen and in the stored value.
 */
package com.norvovex.nwsty.view.ui.nwsty

import android.widget.TextView
import com.norvovex.nwsty.MainScreen
import com.norvovex.nwsty.R
import com.norvovex.nwsty.StandIn
import com.norvovex.nwsty.data.storage.PreferencesStorage
import com.norvovex.nwsty.feed.CityNameShortener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WeatherTest {

    private val standIn = StandIn()
    /**
     * Captured when the instance is built, before any test changes the default.
     */
    private val locale = Locale.getDefault()

    @After
    fun stop() {
        standIn.close()
        Locale.setDefault(locale)
    }

    private fun NwstyActivity.weather(): TextView = findViewById(R.id.weatcher_navigation_fragment)

    @Test
    fun theLabelShowsTheLocalWeatherAndATapSwitchesAndKeepsTheUnit() {
        Locale.setDefault(Locale.FRANCE)
        val main = MainScreen.open()
        val label = main.weather()
        // The label fills in only after the weather answer arrives, so the test waits for it.
        StandIn.idleUntil { label.text.isNotEmpty() }
        assertEquals("Paris 21 °C", label.text.toString())

        label.performClick()
        assertEquals("Paris 69 °F", label.text.toString())
        // The stored unit is checked only after waiting, since the test does not assume it is
        // written at once. A second screen opened after the third tap must read °F back from
        // storage.
        StandIn.idleUntil { PreferencesStorage(main).getWeatherType().blockingFirst() == "°F" }
        label.performClick()
        assertEquals("Paris 21 °C", label.text.toString())
        StandIn.idleUntil { PreferencesStorage(main).getWeatherType().blockingFirst() == "°C" }
        label.performClick()
        StandIn.idleUntil { PreferencesStorage(main).getWeatherType().blockingFirst() == "°F" }

        val next = MainScreen.open().weather()
        StandIn.idleUntil { next.text.isNotEmpty() }
        assertEquals("Paris 69 °F", next.text.toString())
    }

    @Test
    fun theUnitDefaultsToFahrenheitInTheUsOnly() {
        val context = RuntimeEnvironment.getApplication()
        Locale.setDefault(Locale.US)
        // With nothing stored, the default follows the Locale: °F for US and °C for UK.
        assertEquals("°F", PreferencesStorage(context).getWeatherType().blockingFirst())
        Locale.setDefault(Locale.UK)
        assertEquals("°C", PreferencesStorage(context).getWeatherType().blockingFirst())
    }

    @Test
    fun longCityNamesAreShortenedForTheLabel() {
        Locale.setDefault(Locale.FRANCE)
        // These coordinates are near San Francisco, and the label shows the shortened name. Short
        // names pass through CityNameShortener unchanged, and a parenthesised part is dropped.
        val label = MainScreen.open(at = 37.7 to -122.4).weather()
        StandIn.idleUntil { label.text.isNotEmpty() }
        assertEquals("S. Francisco 14 °C", label.text.toString())
        assertEquals("Oslo", CityNameShortener.shorten("Oslo"))
        assertEquals("Mexico City", CityNameShortener.shorten("Mexico City (CDMX)"))
    }

    @Test
    fun withoutAPositionTheLabelIsEmptyAndTheLocationSettingsAreOffered() {
        val main = MainScreen.open(at = null)
        // With no position a dialog is shown. The label stays empty, even after a tap.
        StandIn.idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("", main.weather().text.toString())
        // taps before a temperature came do nothing
        main.weather().performClick()
        assertEquals("", main.weather().text.toString())
    }
}
