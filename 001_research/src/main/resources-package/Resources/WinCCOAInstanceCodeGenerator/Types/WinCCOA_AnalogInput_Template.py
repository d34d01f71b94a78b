# AnalogInput devices of the WinCC OA database file.
from WinCCOADevices import DevicesTemplate

class AnalogInput_Template(DevicesTemplate):
    pass
