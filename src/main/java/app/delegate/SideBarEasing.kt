package app.delegate

import androidx.compose.animation.core.CubicBezierEasing

/*
 * The side bar's enter/exit easing curves, as app/app/delegate/HomeSideBar.kt (the twin tree that
 * stays out of the build) declares them in this package; VisibilityAnimationCoroutine animates
 * with them. Copied here unchanged so the built tree has them (rule 1: the same names and values).
 */
val EaseInCurve: CubicBezierEasing = CubicBezierEasing(0.33f, 1.0f, 0.68f, 1.0f)
val EaseOutCurve: CubicBezierEasing = CubicBezierEasing(0.32f, 0.0f, 0.67f, 0.0f)
