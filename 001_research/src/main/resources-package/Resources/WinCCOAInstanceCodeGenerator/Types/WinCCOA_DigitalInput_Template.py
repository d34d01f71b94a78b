# DigitalInput devices of the WinCC OA database file.
from WinCCOADevices import DevicesTemplate

class DigitalInput_Template(DevicesTemplate):
    pass
