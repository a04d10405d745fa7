package com.selvinor.enforcer.data.api.response

/**
 * The report categories as the server lists them (GET onstreet/v1/on-street-reports/categories: a
 * plain list of names); the create-report form offers them in its dropdown.
 */
typealias ReportLastResponse = List<String>
