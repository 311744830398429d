package com.nornevo.pnn.dto

/** The about screen's name for the links that the version check saves. */
typealias AboutUsLink = com.nornevo.pnn.dto.splash.response.Link
