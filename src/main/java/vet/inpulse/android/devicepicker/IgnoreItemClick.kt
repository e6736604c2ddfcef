/*
 * Item-click callback that returns Unit and leaves the tapped network item untouched.
 */
package vet.inpulse.android.devicepicker

private object IgnoreItemClick : (WifiNetworkItemModel) -> Unit {
    override fun invoke(networkItem: WifiNetworkItemModel) = Unit
}
