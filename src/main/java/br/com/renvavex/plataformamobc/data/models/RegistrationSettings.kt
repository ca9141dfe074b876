package br.com.renvavex.plataformamobc.data.models

/** The server's sign-up settings: a message that, when present, is shown and blocks sign-up. */
class RegistrationSettings(var message: String? = null)

/** The companies the sign-up offers. */
class EnterpriseSettings(var enterprises: ArrayList<Enterprise>? = null)
