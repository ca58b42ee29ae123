/*
 * Adds extension helpers to AgeGroupExt that turn its string fields into enums and build a display
 * label. Each enum getter passes the stored string to valueOf and returns null when it matches no
 * constant exactly, so callers must handle null. rawName prefers the stored name; otherwise it
 * formats rangeStart and rangeEnd, appending the female range in parentheses only when that range
 * differs.
 */
@file:JvmName("AgeGroupExtKt")

package io.valsario.roster.model

fun AgeGroupExt.isDefault() = (this.name == "Senior")

fun AgeGroupExt.isMulti() = (this.name == "Multi")

val AgeGroupExt.rangeTypeEnum: AgeGroupRangeType?
    get()
    {
        return try { AgeGroupRangeType.valueOf(this.rangeType) } catch (e: Exception) { null }
    }

val AgeGroupExt.referenceEnum: AgeGroupReference?
    get()
    {
        return try { AgeGroupReference.valueOf(this.reference) } catch (e: Exception) { null }
    }

val AgeGroupExt.categoryEnum: AgeGroupCategory?
    get()
    {
        return try { AgeGroupCategory.valueOf(this.category) } catch (e: Exception) { null }
    }

val AgeGroupExt.rawName: String
    get()
    {
        // Example with an empty name: 30-34 for both sexes gives "30-34", female 30-35 gives
        // "30-34 (30-35)", and 12-12 for both gives "12".
        return if (this.name != "")
        {
            this.name
        }
        else if (this.rangeStart != this.rangeEnd &&
            this.rangeStart == this.rangeStartFemale && this.rangeEnd == this.rangeEndFemale)
        {
            "${this.rangeStart}-${this.rangeEnd}"
        }
        else if (this.rangeStart != this.rangeEnd &&
            (this.rangeStart != this.rangeStartFemale || this.rangeEnd != this.rangeEndFemale))
        {
            "${this.rangeStart}-${this.rangeEnd} (${this.rangeStartFemale}-${this.rangeEndFemale})"
        }
        else if (this.rangeStart == this.rangeStartFemale && this.rangeEnd == this.rangeEndFemale)
        {
            "${this.rangeStart}"
        }
        else
        {
            "${this.rangeStart} (${this.rangeStartFemale})"
        }
    }
