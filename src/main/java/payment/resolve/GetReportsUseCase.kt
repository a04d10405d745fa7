package payment.resolve

import app.report.helpers.ReportRequestHelper

/**
 * Reads the report categories the create-report form offers, through the report repository
 * ([source], which asks GET onstreet/v1/on-street-reports/categories).
 */
class GetReportsUseCase(val source: ReportRequestHelper)
