// Stand-in for Retrofit's GsonConverterFactory under a renamed name: hands on to the real one.
package converters

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory

fun JsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)
