// Stand-in for the renamed interface MiscUtils' merged reflection helper (Gson-like RecordHelper) implements.
package contracts

interface Contract
