/*
 * Plain holder pairing a tag string with a work spec ID; as a regular class it is compared by
 * identity.
 */
package app.holder

class WorkSpecTag(
    // 标签名称
    val tag: String,
    // 关联的工作ID
    val workSpecId: String
)
