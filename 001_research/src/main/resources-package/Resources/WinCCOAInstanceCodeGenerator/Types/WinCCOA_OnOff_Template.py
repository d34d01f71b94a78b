# OnOff devices of the WinCC OA database file.
from WinCCOADevices import DevicesTemplate

class OnOff_Template(DevicesTemplate):
    pass
