package com.nornevo.pnn.dto.splash.response

import com.nornevo.pnn.dto.ErrorData

/** Answers of the splash calls (Gson): the content, or the server's error data. */
data class CategoriesDto(val success: CategoryContent? = null, val data: ErrorData? = null)

/**
 * As with CategoriesDto, whichever of success and data the answer lacks stays null.
 */
data class HomeCategoriesDto(val success: HomeCategoryContent? = null, val data: ErrorData? = null)

data class VersionDto(val data: Version)
