/*
 * Holds one sort choice and whether it is selected. Equality and the hash cover both fields, so
 * the sort list's diff treats a change in selection as changed contents of the same row.
 */
package certificates

import app.certificate2.CertificateRepository

class SortOrderViewState(val isChecked:Boolean, val order:CertificateRepository.SortOrder) {
    override fun equals(other:Any?):Boolean {
        if(this === other) return true
        if(other !is SortOrderViewState) return false
        if(this.isChecked != other.isChecked) return false
        return this.order == other.order
    }

    override fun hashCode():Int {
        var result = this.isChecked.hashCode()
        result = 31 * result + this.order.hashCode()
        return result
    }

    override fun toString() = "CertificatesSortOrderViewState(isChecked=${this.isChecked}, order=${this.order})"
}
