package app.ads

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ads.PreferencesDataStoreUtil.applicationPreferencesDataStore
import com.nornevo.pnn.PnnApplication
import com.nornevo.pnn.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The colour theme chosen in the view-mode screen, kept in the application store, and the colour
 * resources the screens take from it, under the names they call them by.
 */
object ThemeColors {

    /**
     * The constant's name is what gets stored, so renaming one loses a saved choice and current
     * falls back to GREEN.
     */
    enum class Mode(private val colorRes: Int) {
        GREEN(R.color.h1), BLUE(R.color.h2), YELLOW(R.color.h3), GREY(R.color.h4), RED(R.color.h0);

        fun colorRes() = colorRes

        fun selectedColorRes() = colorRes
    }

    private val themeModeKey = stringPreferencesKey("ThemeMode")

    @JvmField
    val instance = this

    @JvmField
    val colors = this

    @JvmField
    val main_blue = R.color.h2

    /** The stored mode's name; null until a theme is chosen. */
    @JvmStatic
    fun getCurrentMode(): String? = runBlocking {
        // Blocks the calling thread until the store's first value is read; every colour getter
        // below goes through here.
        PnnApplication.getAppContext().applicationPreferencesDataStore.data.first()[themeModeKey]
    }

    suspend fun applySubject(mode: Mode) {
        PnnApplication.getAppContext().applicationPreferencesDataStore.edit { it[themeModeKey] = mode.name }
    }

    /**
     * A missing or unknown stored name gives GREEN.
     */
    val current: Mode
        get() = Mode.values().firstOrNull { it.name == getCurrentMode() } ?: Mode.GREEN

    fun getModeName() = current.name

    fun colorRes() = current.colorRes()

    fun colorResId() = current.colorRes()

    fun getColorResId() = current.colorRes()

    fun getThemeColor() = current.colorRes()

    fun getHighlightColor() = current.colorRes()

    fun hotTitleColor() = current.colorRes()

    @JvmStatic
    fun getStatusBarColorRes() = current.colorRes()

    /**
     * Only one colour, so the refresh spinner keeps a single colour.
     */
    fun swipeColors() = intArrayOf(current.colorRes())
}
