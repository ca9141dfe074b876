package br.com.renvavex.plataformamobc.data.models

/** The projects the user can pick from (flavor "bikes"). */
class ProjectData(var projects: ArrayList<Project>? = null) {
    class Project(var name: String? = null, var alias: String? = null)
}
