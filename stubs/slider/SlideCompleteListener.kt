// Stand-in for SlideToActView's OnSlideCompleteListener under a renamed name.
package slider

typealias SlideCompleteListener = com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
