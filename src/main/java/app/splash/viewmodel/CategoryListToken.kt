package app.splash.viewmodel

import com.google.gson.reflect.TypeToken
import com.nornevo.pnn.dto.splash.response.Category

/** The type of the saved category list, for Gson. */
class CategoryListToken : TypeToken<ArrayList<Category>>()
