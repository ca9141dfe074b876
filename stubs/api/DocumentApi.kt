// Stand-in for the CAF DocumentDetector SDK's Retrofit service (its calls are not used here).
package api

interface DocumentApi
