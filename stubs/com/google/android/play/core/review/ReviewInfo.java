// Stand-in for Play in-app review (no Play Store here): what a review flow is launched with.
package com.google.android.play.core.review;

public class ReviewInfo {
}
