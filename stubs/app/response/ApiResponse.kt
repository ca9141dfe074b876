// Stand-in name for Retrofit's Response under a renamed name (app.response.ApiResponse).
package app.response

typealias ApiResponse = retrofit2.Response<*>
