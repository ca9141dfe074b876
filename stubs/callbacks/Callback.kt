// Stand-in for an unidentified library callback interface (renamed callbacks.Callback) that a merged class implements; no member of it is called.
package callbacks

interface Callback
