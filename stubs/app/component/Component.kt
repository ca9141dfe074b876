// Stand-in for an unidentified library marker interface (renamed app.component.Component) that FlagReader implements.
package app.component

interface Component
