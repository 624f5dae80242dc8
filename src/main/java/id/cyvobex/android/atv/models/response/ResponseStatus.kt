/*
 * Base for most response classes; meta and status each default to a new instance.
 */
package id.cyvobex.android.atv.models.response

import id.cyvobex.android.atv.models.Meta
import id.cyvobex.android.atv.models.Status

open class ResponseStatus(val meta: Meta = Meta(), val status: Status = Status())
