package br.com.renvavex.plataformamobc.data.models.response

class RateResponse
