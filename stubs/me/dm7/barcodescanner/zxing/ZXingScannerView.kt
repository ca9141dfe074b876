// dm7's ZXingScannerView under its own package name: the same stand-in as scanner.ZXingScannerView.
package me.dm7.barcodescanner.zxing

typealias ZXingScannerView = scanner.ZXingScannerView
