// Stand-in for the data source of the file-backed cache (MainPresenter type 7) under an obfuscated name.
package X5

interface c_2
