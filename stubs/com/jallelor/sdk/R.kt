// Stand-in for the liveness SDK's R: its resources are not in this build, so its layout and view ids are 0 (no view has them).
package com.jallelor.sdk

object R {
    object layout {
        const val activity_full_screen = 0
    }

    object id {
        const val jallelor__closeButtonImageView = 0
        const val jallelor__header = 0
        const val jallelor_header_container = 0
        const val jallelor__hovalView = 0
        const val jallelor__imageHistogramPreView = 0
        const val jallelor__jallelorLogoImageView = 0
        const val jallelor__liveness_debug_overlay = 0
        const val jallelor__logoImageView = 0
        const val jallelor__promptTextView = 0
        const val jallelor__rendererView = 0
        const val jallelor__textViewDebug = 0
        const val jallelor__titleTextView = 0
    }
}
